/*
 * Static helpers that each forward one call to a platform API: saving styleable attribute data for
 * a ViewPager2, creating an inspector map exception, mapping one int property, and turning on TLS
 * session tickets for a socket.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import androidx.viewpager2.widget.ViewPager2;

import javax.net.ssl.SSLSocket;

public abstract class Api29Impl {
    public static void saveAttributeData(ViewPager2 view, Context context, int[] attrs, AttributeSet attributeSet, TypedArray t) {
        // Both default-style arguments are 0, so no default style attribute or style resource is
        // recorded with the data.
        view.saveAttributeDataForStyleable(context, attrs, attributeSet, t, 0, 0);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static int mapIconPadding(PropertyMapper propertyMapper, int attributeId) {
        // The property name is fixed; the int returned is the id the mapper assigns to it.
        return propertyMapper.mapInt("iconPadding", attributeId);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
