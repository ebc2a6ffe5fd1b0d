/*
 * Declares an empty final class with no members.
 */
package com.peldefen.keybox.lib.ac;

public final class SkuDecodeUtil$$ExternalSyntheticBackport0 {
}
