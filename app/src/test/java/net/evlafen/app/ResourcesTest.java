/*
 * Checks, under Robolectric, that the manifest's application theme resolves the app's primary
 * colour and the Material flag, and that every generated view-binding class inflates its layout.
 * Both tests start from themed(), which first asserts that the manifest names AppTheme. The
 * binding test finds the compiled binding classes on the classpath and calls each one's static
 * inflate by reflection. It gathers every failure into one message instead of stopping at the
 * first.
 */
package net.evlafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt links: the app's theme, and a layout for each binding class in the build. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** The application's context under the theme that the manifest gives the application. */
    private static Context themed() {
        Application app = RuntimeEnvironment.getApplication();
        // Asserting the id here makes a changed manifest theme fail at its cause rather than as a
        // colour mismatch further on.
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
        // Inflating and resolving through this wrapper gives layouts that use theme attributes the
        // manifest's theme, as a screen would.
        return new ContextThemeWrapper(app, app.getApplicationInfo().theme);
    }

    @Test
    public void appThemeIsAMaterialThemeWithTheAppsColours() {
        Context context = themed();
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, a colour reference is followed, so value.data holds the
        // colour integer itself for the comparison on the next line.
        assertTrue(context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true));
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), value.data);
        // This resolves only if AppTheme or one of its parents sets isMaterialTheme, as the
        // Material Components themes do.
        assertTrue(context.getTheme().resolveAttribute(R.attr.isMaterialTheme, value, true));
    }

    /** Each binding inflates its own layout; a view it binds that the layout lacks fails bind(). */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context app = themed();
        LayoutInflater inflater = LayoutInflater.from(app);
        // Turning the resource URI into a File works only while the compiled classes sit in a
        // directory on disk, not inside a jar.
        File dir = new File(ResourcesTest.class.getClassLoader().getResource("net/evlafen/app/databinding").toURI());
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) continue;
            Class<?> type = Class.forName("net.evlafen.app.databinding." + name.replace(".class", ""));
            try {
                ViewBinding binding;
                try {
                    // A binding for a layout whose root is a merge tag has no one-argument
                    // inflate, so the two-argument form with a parent is tried next.
                    Method inflate = type.getMethod("inflate", LayoutInflater.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater);
                } catch (NoSuchMethodException mergeLayout) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(app));
                }
                assertNotNull(binding.getRoot());
                bound++;
            } catch (Exception e) {
                // Method.invoke wraps what inflate or bind throws in an InvocationTargetException,
                // and unwrapping it puts the real error, such as a missing view, in the report.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // Stops the test from passing vacuously when the directory holds no bindings.
        assertTrue(bound > 0);
    }
}
