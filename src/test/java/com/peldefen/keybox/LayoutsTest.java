package com.peldefen.keybox;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each view-binding class that the build compiles inflates its layout under the app's theme and
 * finds every view that it binds, of the type that it casts to, once the app has started (its
 * custom views read what the start sets up).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Path classes = Paths.get("target/classes");
        List<String> bindings;
        try (Stream<Path> files = Files.walk(classes)) {
            bindings = files.map(p -> classes.relativize(p).toString())
                    .filter(p -> p.contains("/databinding/") && p.endsWith("Binding.class"))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .collect(Collectors.toList());
        }
        assertTrue(bindings.size() > 100);
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(Host.toLogin(), R.style.AppTheme));
        Host.firstDeviceKey();
        List<String> failed = new ArrayList<>();
        for (String name : bindings) {
            Method inflate = null;
            for (Method m : Class.forName(name).getMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.getName().equals("inflate") && params[0] == LayoutInflater.class
                        && (params.length == 1 || params.length == 2 && params[1] == ViewGroup.class)
                        && (inflate == null || params.length < inflate.getParameterCount())) {
                    inflate = m;
                }
            }
            if (inflate == null) {
                continue; // a binding that the code declares without a layout
            }
            try {
                if (inflate.getParameterCount() == 1) {
                    inflate.invoke(null, inflater);
                } else {
                    // A <merge> layout needs the parent that it is inflated into.
                    inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
            } catch (InvocationTargetException e) {
                failed.add(name + ": " + e.getCause());
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
