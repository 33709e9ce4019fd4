/*
 * Checks StaticData.getTimeStamp and StaticClassMethod's moveFile and copyFile against real files
 * in a JUnit temporary folder that is deleted after each test. page() writes a small file into a
 * named subfolder and returns it. Folder paths go in with a trailing separator and the file name
 * goes in separately. The target folder B is never created by the test, so the assertions need the
 * methods to create it.
 */
package com.belnora.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Time stamps name the pages; moveFile/copyFile carry pages between document folders. */
@RunWith(RobolectricTestRunner.class)
public class StaticClassMethodTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeStampsAreUniqueOrderedAndFileNameSafe() {
        String previous = StaticData.getTimeStamp();
        // 1000 calls in a tight loop must each yield a strictly greater string, so equal stamps
        // within one clock tick would fail.
        for (int i = 0; i < 1000; i++) {
            String next = StaticData.getTimeStamp();
            // compareTo is lexicographic, so successive stamps must also sort as strings, not only
            // as numbers.
            assertTrue(next + " after " + previous, next.compareTo(previous) > 0);
            // Only digits and underscores, so a stamp can serve as a file name.
            assertTrue(next.matches("[0-9_]+"));
            previous = next;
        }
    }

    @Test
    public void moveFileBetweenFolders() throws Exception {
        File from = page("A", "p1.jpg", "one");
        File to = new File(tmp.getRoot(), "B");
        StaticClassMethod.moveFile(context, false, true, from.getParent() + File.separator, "p1.jpg", to.getPath() + File.separator);
        assertFalse(from.exists());
        assertArrayEquals("one".getBytes(), Files.readAllBytes(new File(to, "p1.jpg").toPath()));
    }

    @Test
    public void moveFileOntoItsOwnFolderKeepsIt() throws Exception {
        File page = page("A", "p1.jpg", "one");
        // When source and target are the same folder, the page must survive with its content
        // rather than be deleted as a moved-away source.
        StaticClassMethod.moveFile(context, false, true, page.getParent() + File.separator, "p1.jpg", page.getParent() + File.separator);
        assertArrayEquals("one".getBytes(), Files.readAllBytes(page.toPath()));
    }

    @Test
    public void copyFileBetweenFoldersKeepsSource() throws Exception {
        File from = page("A", "p1.jpg", "one");
        File to = new File(tmp.getRoot(), "B");
        StaticClassMethod.copyFile(context, true, from.getParent() + File.separator, "p1.jpg", to.getPath() + File.separator);
        assertArrayEquals("one".getBytes(), Files.readAllBytes(from.toPath()));
        assertArrayEquals("one".getBytes(), Files.readAllBytes(new File(to, "p1.jpg").toPath()));
        // Copying onto itself must neither add a second file nor truncate the original.
        StaticClassMethod.copyFile(context, true, from.getParent() + File.separator, "p1.jpg", from.getParent() + File.separator);
        assertEquals(1, from.getParentFile().list().length);
        assertArrayEquals("one".getBytes(), Files.readAllBytes(from.toPath()));
    }

    private File page(String folder, String name, String content) throws Exception {
        File dir = new File(tmp.getRoot(), folder);
        // mkdirs also succeeds quietly when the folder exists, so page() can be called twice for
        // one folder.
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }
}
