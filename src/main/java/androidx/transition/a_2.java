package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import androidx.viewpager2.widget.ViewPager2;

import javax.net.ssl.SSLSocket;

public abstract class a_2 {
    /**
     * Saves attribute data for the layout inspector; the two trailing zeros pass no default style
     * attribute and no default style resource.
     */
    public static void o(ViewPager2 view, Context context, int[] attrs, AttributeSet attributeSet, TypedArray t) {
        view.saveAttributeDataForStyleable(context, attrs, attributeSet, t, 0, 0);
    }

    public static InspectionCompanion.UninitializedPropertyMapException i() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static int b(PropertyMapper propertyMapper, int attributeId) {
        return propertyMapper.mapInt("iconPadding", attributeId);
    }

    /**
     * Enables session tickets on this socket so later handshakes can resume a session.
     */
    public static void q(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
