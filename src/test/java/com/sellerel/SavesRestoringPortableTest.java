/*
 * Tests SavesRestoringPortable. DoSmth restores the save archives from the test assets into
 * internal data, the OBB folder and the app's external folder, showing a toast for the warning and
 * one for each failed archive. FileExists matches an entry by its last path component.
 */
package com.sellerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class SavesRestoringPortableTest {

    // The restore check counts calls in static fields, so only one DoSmth per JVM can restore:
    // this is the one test that calls it.
    @Test
    public void restoresTheArchivesOnTheFirstStartOnlyAndGoesOnPastABrokenOne() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // External storage must be mounted and given a directory before DoSmth, or the external
        // archive has nowhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("external");
        Path internal = Path.of(game.getApplicationInfo().dataDir);
        Path obb = game.getObbDir().toPath();
        Path external = Environment.getExternalStorageDirectory().toPath().resolve("Android/data/" + game.getPackageName());
        SavesRestoringPortable.DoSmth(game);
        assertEquals("level=7\n", Files.readString(internal.resolve("files/slot1.sav")));
        // extobb.save breaks in its second entry, after its first is restored.
        assertEquals("obb-main\n", Files.readString(obb.resolve("main.obb")));
        assertEquals("coins=120\n", Files.readString(external.resolve("saves/progress.sav")));
        assertEquals("the warning and one error", 2, ShadowToast.shownToastCount());

        Files.delete(external.resolve("saves/progress.sav"));
        // The second call restores nothing, so the deleted file stays gone and only the warning
        // toast is added: 2 + 1 = 3.
        SavesRestoringPortable.DoSmth(game);
        assertFalse(Files.exists(external.resolve("saves/progress.sav")));
        assertEquals("the warning alone", 3, ShadowToast.shownToastCount());
    }

    @Test
    public void fileExistsComparesTheLastPathComponent() {
        assertTrue(SavesRestoringPortable.FileExists(new String[] {"images", "saves/data.save"}, "data.save"));
        // A longer name does not match, and neither does a name with more path after it: only the
        // text after the last slash is compared, and an empty list gives false.
        assertFalse(SavesRestoringPortable.FileExists(new String[] {"data.save.old", "data.save/x"}, "data.save"));
        assertFalse(SavesRestoringPortable.FileExists(new String[0], "data.save"));
    }
}
