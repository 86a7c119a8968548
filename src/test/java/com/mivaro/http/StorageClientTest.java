package com.mivaro.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mivaro.error.SdkException;
import com.mivaro.error.ServiceException;
import com.mivaro.gameunion.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud-storage upload client against the local storage stand-in (seed key "gameunion"). */
@RunWith(RobolectricTestRunner.class)
public class StorageClientTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    private static File file(byte[] data) throws Exception {
        File file = File.createTempFile("upload", ".bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    @Test
    public void uploadsASignedFileThatTheServerKeeps() throws Exception {
        byte[] data = "screenshot bytes".getBytes("UTF-8");
        StorageClient client = new FileStorageClient("photos", "gameunion", "storage-secret",
                TestServer.get() + "storage", 10000);
        String answer = new String(client.upload("shot.png", file(data).getPath()), "UTF-8");
        assertTrue(answer, answer.contains("<Key>photos/shot.png</Key>"));

        InputStream in = new URL(TestServer.get() + "storage/photos/shot.png").openStream();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        for (int n; (n = in.read(buffer)) > 0;) {
            stored.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(data, stored.toByteArray());
    }

    @Test
    public void aWrongSecretIsRefusedAsTheServersError() throws Exception {
        StorageClient client = new FileStorageClient("photos", "gameunion", "guessed",
                TestServer.get() + "storage", 10000);
        try {
            client.upload("bad.png", file(new byte[] {1, 2, 3}).getPath());
            fail("a bad signature must be refused");
        } catch (ServiceException e) {
            assertEquals("SignatureDoesNotMatch", e.errorCode);
        }
    }

    @Test
    public void aMissingFileFailsBeforeAnyRequest() throws Exception {
        StorageClient client = new FileStorageClient("photos", "gameunion", "storage-secret",
                TestServer.get() + "storage", 10000);
        try {
            client.upload("none.png", "/no/such/file.png");
            fail("a missing file must fail");
        } catch (SdkException e) {
            assertFalse(e instanceof ServiceException);
            assertTrue(e.getMessage(), e.getMessage().startsWith("read file failed"));
        }
    }
}
