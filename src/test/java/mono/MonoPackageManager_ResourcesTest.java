/*
 * Checks the Assemblies table: 369 entries naming only 60 distinct assemblies, two names at fixed
 * positions, and an empty Dependencies table.
 */
package mono;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class MonoPackageManager_ResourcesTest {

    @Test
    public void assemblyTablesHoldTheNamesInOrder() {
        List<String> assemblies = Arrays.asList(MonoPackageManager_Resources.Assemblies);
        assertEquals(369, assemblies.size());
        // So 309 entries repeat a name already listed.
        assertEquals(60, new HashSet<>(assemblies).size());
        // The app's own assembly is listed once, first.
        assertEquals(0, assemblies.lastIndexOf(assemblies.get(0)));
        assertEquals(1, assemblies.indexOf("Microsoft.Maui.Controls.resources.dll"));
        assertEquals(35, assemblies.indexOf("_Microsoft.Android.Resource.Designer.dll"));
        assertEquals(0, MonoPackageManager_Resources.Dependencies.length);
    }
}
