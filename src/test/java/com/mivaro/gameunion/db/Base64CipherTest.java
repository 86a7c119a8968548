package com.mivaro.gameunion.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.mivaro.gameunion.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64CipherTest {

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void encryptedValueDecryptsBack() {
        String plain = "{\"qid\":\"1001\",\"nick\":\"玩家\"}";
        String stored = Base64Cipher.encrypt(plain);
        assertNotEquals(plain, stored);
        assertEquals(plain, Base64Cipher.decrypt(stored));
    }

    @Test
    public void emptyValuesStayNull() {
        assertNull(Base64Cipher.encrypt(""));
        assertNull(Base64Cipher.decrypt(null));
    }
}
