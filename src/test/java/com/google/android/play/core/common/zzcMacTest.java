/*
 * Checks zzc as an incremental MAC built from a Tink key: update takes ByteBuffers and computeMac
 * gives the tag. Tags from 7-byte chunks are compared with Tink's own Mac over the same bytes, for
 * HMAC and AES-CMAC keys in both prefixed variants. An unprefixed AES-CMAC key is checked against
 * known tags, and a zzc with id 4 refuses every MAC call.
 */
package com.google.android.play.core.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Mac;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.MacConfig;
import com.google.crypto.tink.subtle.Hex;
import com.google.crypto.tink.util.SecretBytes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.junit.Test;

public class zzcMacTest {

    // The message of RFC 4493's examples.
    private static final byte[] DATA = Hex.decode("6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51"
            + "30c81c46a35ce411e5fbc1191a0a52eff69f2445df4f9b17ad2b417be66c3710");

    /** Feeds the first length bytes of DATA in chunks of 7 and returns the tag. */
    private static byte[] computeInChunks(zzc mac, int length) throws GeneralSecurityException {
        // Steps of 7 never line up with 16-byte blocks, so input is split across update calls. A
        // length of 0 makes no update call at all.
        for (int start = 0; start < length; start += 7) {
            // The last chunk is cut to what is left: a length of 40 gives five chunks of 7, then
            // one of 5.
            mac.update(ByteBuffer.wrap(DATA, start, Math.min(7, length - start)));
        }
        return mac.computeMac();
    }

    private static byte[] tinkTag(Key key, int length) throws GeneralSecurityException {
        // Tink needs its MAC key managers registered before a keyset can give a Mac primitive.
        MacConfig.register();
        // A one-entry keyset with this key as primary makes Tink's tag carry the variant's output
        // prefix, which zzc must match.
        Mac mac = KeysetHandle.newBuilder().addEntry(KeysetHandle.importKey(key).makePrimary()).build()
                .getPrimitive(Mac.class);
        // Both sides MAC the same first length bytes of DATA.
        return mac.computeMac(Arrays.copyOf(DATA, length));
    }

    @Test
    public void hmacTagInChunksMatchesTinksMac() throws Exception {
        for (HmacParameters.Variant variant : new HmacParameters.Variant[] {
                HmacParameters.Variant.TINK, HmacParameters.Variant.LEGACY}) {
            HmacKey key = HmacKey.builder()
                    .setParameters(HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                            .setHashType(HmacParameters.HashType.SHA256).setVariant(variant).build())
                    .setKeyBytes(SecretBytes.randomBytes(32))
                    .setIdRequirement(0x0badcafe)
                    .build();
            // 50 bytes give seven chunks of 7 and a last chunk of 1.
            assertArrayEquals(variant.toString(), tinkTag(key, 50), computeInChunks(new zzc(key), 50));
        }
    }

    @Test
    public void aesCmacTagInChunksMatchesTinksMac() throws Exception {
        for (AesCmacParameters.Variant variant : new AesCmacParameters.Variant[] {
                AesCmacParameters.Variant.TINK, AesCmacParameters.Variant.LEGACY}) {
            AesCmacKey key = AesCmacKey.builder()
                    .setParameters(AesCmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                            .setVariant(variant).build())
                    .setAesKeyBytes(SecretBytes.randomBytes(32))
                    .setIdRequirement(0x0badcafe)
                    .build();
            // Empty, whole blocks and a short last block.
            for (int length : new int[] {0, 32, 40}) {
                assertArrayEquals(variant + " " + length, tinkTag(key, length), computeInChunks(new zzc(key), length));
            }
        }
    }

    @Test
    public void aesCmacGivesTheRfc4493Examples() throws Exception {
        // NO_PREFIX and no id requirement, so the tag is the bare AES-CMAC.
        AesCmacKey key = AesCmacKey.builder()
                .setParameters(AesCmacParameters.builder().setKeySizeBytes(16).setTagSizeBytes(16)
                        .setVariant(AesCmacParameters.Variant.NO_PREFIX).build())
                .setAesKeyBytes(SecretBytes.copyFrom(Hex.decode("2b3f4c92420bce57e3989dce43c2c7c5"), InsecureSecretKeyAccess.get()))
                .build();
        assertArrayEquals(Hex.decode("bb1d6929e95937287fa37d129b756746"), computeInChunks(new zzc(key), 0));
        // 40 bytes are two whole blocks and a partial one.
        assertArrayEquals(Hex.decode("dfa66747de9ae63030ca32611497c827"), computeInChunks(new zzc(key), 40));
    }

    @Test
    public void otherIdsRefuseToMac() {
        zzc other = new zzc(4);
        assertThrows(GeneralSecurityException.class, () -> other.update(ByteBuffer.wrap(DATA)));
        assertThrows(GeneralSecurityException.class, other::computeMac);
        assertThrows(GeneralSecurityException.class, other::verifyMac);
        assertThrows(GeneralSecurityException.class, () -> other.deriveKeyset(new byte[0]));
    }
}
