/*
 * An AppInfoItem that also carries an int array of sizes and a MultiTask.
 */
package app.brineto;

import app.imagecodec.MultiTask;

import app.logo.AppInfoItem;

public final class CustomLogoItem extends AppInfoItem {
    public int[] sizes;
    public MultiTask spec;
}
