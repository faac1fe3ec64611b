/*
 * Bundles unrelated behaviours behind one class, and the $r8$classId fixed at construction decides
 * which branch the shared interface methods take. The HmacKey and AesCmacKey constructors set up a
 * streaming MAC: data is fed through update any number of times, then computeMac turns the state
 * those calls built up into the prefixed, truncated tag. Other ids pick which empty collection
 * construct returns or which FontModelLoader build makes, while the JSON context methods delegate
 * to a fresh Gson. Two TabLayout helpers size an indicator rectangle from a tab's visible content
 * and interpolate the indicator drawable between two tabs.
 */
package com.google.android.play.core.common;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.internal.zzcs;
import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.keyderivation.KeysetDeriver;
import com.google.crypto.tink.mac.AesCmacKey;
import com.google.crypto.tink.mac.AesCmacParameters;
import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.ChunkedMacVerification;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.mac.internal.AesUtil;
import com.google.crypto.tink.monitoring.MonitoringClient;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.EllipticCurves;
import com.google.crypto.tink.subtle.EngineFactory;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.microsoft.maui.glide.font.FontModelLoader;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class zzc implements zzcs, MonitoringClient.Logger, KeysetDeriver, ChunkedMacComputation, ChunkedMacVerification,
        ObjectConstructor, JsonSerializationContext, JsonDeserializationContext, ModelLoaderFactory {
    // Selects which behaviour the shared methods take.
    public final int $r8$classId;

    // Kept by the MAC constructors (ids 9 and 7) for update and computeMac.
    private byte[] outputPrefix;
    private int tagSize;
    private boolean legacy;
    private Mac mac;
    private Cipher cipher;
    private byte[] subKey1;
    private byte[] subKey2;
    private ByteBuffer localStash;
    private ByteBuffer x;
    private ByteBuffer y;
    
    /**
     * Only the id is set and the key-dependent fields stay null; for ids other than 7 and 9,
     * update and computeMac fall to their default branches and throw.
     */
    public zzc(int classId) {
        this.$r8$classId = classId;
    }

    public zzc(final HmacKey hmacKey) throws GeneralSecurityException {
        this.$r8$classId = 9;
        this.outputPrefix = hmacKey.getOutputPrefix().toByteArray();
        // computeMac truncates the full HMAC output to this many bytes.
        this.tagSize = hmacKey.getParameters().getCryptographicTagSizeBytes();
        this.legacy = hmacKey.getParameters().getVariant() == HmacParameters.Variant.LEGACY;
        // Initializes a MAC engine with the key and keeps it.
        this.mac = EngineFactory.MAC.getInstance("HMAC" + hmacKey.getParameters().getHashType());
        // The raw key bytes are read through InsecureSecretKeyAccess so they can be handed to the
        // JCA key spec.
        this.mac.init(new SecretKeySpec(hmacKey.getKeyBytes().toByteArray(InsecureSecretKeyAccess.get()), "HMAC"));
    }

    public zzc(final AesCmacKey aesCmacKey) throws GeneralSecurityException {
        this.$r8$classId = 7;
        this.outputPrefix = aesCmacKey.getOutputPrefix().toByteArray();
        this.tagSize = aesCmacKey.getParameters().getCryptographicTagSizeBytes();
        this.legacy = aesCmacKey.getParameters().getVariant() == AesCmacParameters.Variant.LEGACY;
        // Derives both CMAC subkeys and allocates the buffers: the pending block, the chaining
        // value and a scratch block, all kept with the cipher.
        this.cipher = EngineFactory.CIPHER.getInstance("AES/ECB/NoPadding");
        // ECB without padding encrypts exactly one 16-byte block per call; update does the block
        // chaining itself.
        this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesCmacKey.getAesKey().toByteArray(InsecureSecretKeyAccess.get()), "AES"));
        // Doubling the encrypted zero block once gives the first CMAC subkey, twice the second.
        this.subKey1 = AesUtil.dbl(this.cipher.doFinal(new byte[AesUtil.BLOCK_SIZE]));
        this.subKey2 = AesUtil.dbl(this.subKey1);
        this.localStash = ByteBuffer.allocate(AesUtil.BLOCK_SIZE);
        this.x = ByteBuffer.allocate(AesUtil.BLOCK_SIZE);
        this.y = ByteBuffer.allocate(AesUtil.BLOCK_SIZE);
    }

    @Override
    public void update(ByteBuffer data) throws GeneralSecurityException {
        switch (this.$r8$classId) {
            case 9:
                this.mac.update(data);
                return;

            case 7:
                // Bytes move one at a time into localStash, and a full stash is chained only when
                // another byte arrives, so the last block of the input stays pending for
                // computeMac, which must treat it differently. Example: 32 bytes leave bytes 17 to
                // 32 pending as a full block; 20 bytes leave 4 pending. The stash persists between
                // update calls.
                while (data.hasRemaining()) {
                    if (!this.localStash.hasRemaining()) {
                        // A whole block waits and more data follows, so it is not the last one:
                        // chain it into x.
                        for (int i = 0; i < AesUtil.BLOCK_SIZE; i++) {
                            // x starts as the zero block from allocate, so the first block is
                            // encrypted as is; each later one is first XORed with the previous
                            // ciphertext, as in CBC.
                            this.y.put(i, (byte) (this.x.get(i) ^ this.localStash.get(i)));
                        }
                        // The ciphertext goes straight into x's backing array; x and y are only
                        // accessed at absolute indexes, so their positions never change.
                        this.cipher.doFinal(this.y.array(), 0, AesUtil.BLOCK_SIZE, this.x.array());
                        // Clearing sets the position back to 0, so the next put starts a new block
                        // and position() again counts the pending bytes.
                        this.localStash.clear();
                    }
                    this.localStash.put(data.get());
                }
                return;

            default:
                throw new GeneralSecurityException("no MAC is computed for id " + this.$r8$classId);
        }
    }

    /** The output prefix, then the tag over all data fed so far, cut to the parameters' size. */
    @Override
    public byte[] computeMac() throws GeneralSecurityException {
        // The LEGACY variant MACs the data followed by one zero byte.
        if (this.legacy) {
            // The byte goes through update, so for AES-CMAC it can complete a pending block.
            // Example: 15 bytes of data plus this byte fill one block, which then takes subKey1.
            update(ByteBuffer.wrap(new byte[1]));
        }
        final byte[] tag;
        switch (this.$r8$classId) {
            case 9:
                tag = this.mac.doFinal();
                break;

            case 7:
                // A whole last block takes the first subkey; a short or empty one is padded and
                // takes the second.
                final int pending = this.localStash.position();
                // Example: empty input leaves 0 bytes pending, so a block of padding alone is
                // XORed with subKey2; exactly 16 bytes leave a full block that takes subKey1.
                final byte[] last = pending == AesUtil.BLOCK_SIZE
                        ? Bytes.xor(this.localStash.array(), this.subKey1)
                        : Bytes.xor(AesUtil.cmacPad(Arrays.copyOf(this.localStash.array(), pending)), this.subKey2);
                // XORing the chaining value x with that last block and encrypting once more gives
                // the full 16-byte tag.
                tag = this.cipher.doFinal(Bytes.xor(this.x.array(), last));
                break;

            default:
                throw new GeneralSecurityException("no MAC is computed for id " + this.$r8$classId);
        }
        // Arrays.copyOf keeps only the first tagSize bytes. Example: a 10-byte tag size keeps the
        // first 10 of the 16 AES-CMAC bytes, placed after the prefix.
        return Bytes.concat(this.outputPrefix, Arrays.copyOf(tag, this.tagSize));
    }

    @Override
    public void verifyMac() throws GeneralSecurityException {
        // No constructor gives a tag to compare with.
        throw new GeneralSecurityException("no tag to verify for id " + this.$r8$classId);
    }

    @Override
    public KeysetHandle deriveKeyset(byte[] salt) throws GeneralSecurityException {
        // No constructor gives a key to derive from.
        throw new GeneralSecurityException("no key to derive a keyset from for id " + this.$r8$classId);
    }

    // No monitoring client is registered, so the logger records nothing.
    @Override
    public void log(int keyId, long numBytesAsInput) {
    }

    @Override
    public void logFailure() {
    }

    /**
     * The three NIST curves all give an instance with id 4; any other curve type is rejected with
     * an exception.
     */
    public static zzc fromCurve(EllipticCurves.CurveType curve)
            throws GeneralSecurityException {
        switch (curve) {
            case NIST_P521:
                return new zzc(4);
            case NIST_P384:
                return new zzc(4);
            case NIST_P256:
                return new zzc(4);
            default:
                throw new GeneralSecurityException("invalid curve type: " + curve);
        }
    }

    /**
     * A null view gives an empty rectangle, and full-width mode or a view that is not a TabView
     * gives the view's own bounds. Otherwise the rectangle is centred on the tab and sized to its
     * visible content.
     */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View view) {
        if (view == null) {
            return new RectF();
        }
        if (tabLayout.isTabIndicatorFullWidth() || !(view instanceof TabLayout.TabView)) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        TabLayout.TabView tabView = (TabLayout.TabView) view;
        // These flags start true so the first visible child seeds the content's bounds. Comparing
        // against the initial 0 would pin the left and top edges at 0.
        boolean firstVertical = true;
        boolean firstHorizontal = true;
        int contentRight = 0;
        int contentLeft = 0;
        // Only the span between the extreme child edges is used below, so the coordinate space of
        // the children does not matter.
        for (View child : new View[]{tabView.textView, tabView.iconView, tabView.customView}) {
            // Invisible and gone children are ignored.
            if (child != null && child.getVisibility() == View.VISIBLE) {
                if (firstHorizontal) {
                    contentLeft = child.getLeft();
                } else {
                    contentLeft = Math.min(contentLeft, child.getLeft());
                }
                if (firstHorizontal) {
                    contentRight = child.getRight();
                } else {
                    contentRight = Math.max(contentRight, child.getRight());
                }
                firstHorizontal = false;
            }
        }
        // With no visible child both edges stay 0, so the width and height are 0 and the 24dp
        // minimum below takes over the width.
        int contentWidth = contentRight - contentLeft;
        int contentBottom = 0;
        int contentTop = 0;
        for (View child : new View[]{tabView.textView, tabView.iconView, tabView.customView}) {
            if (child != null && child.getVisibility() == View.VISIBLE) {
                if (firstVertical) {
                    contentTop = child.getTop();
                } else {
                    contentTop = Math.min(contentTop, child.getTop());
                }
                if (firstVertical) {
                    contentBottom = child.getBottom();
                } else {
                    contentBottom = Math.max(contentBottom, child.getBottom());
                }
                firstVertical = false;
            }
        }
        final int contentHeight = contentBottom - contentTop;
        // The indicator is never narrower than 24dp.
        final int minWidth = (int) ViewUtils.dpToPx(tabView.getContext(), 24);
        final int indicatorWidth = contentWidth < minWidth ? minWidth : contentWidth;
        // Example: a tab from 100 to 300 with content 80 wide gives 160 to 240; content 10 wide at
        // density 1 is raised to 24, giving 188 to 212. Integer halving drops a pixel for odd
        // sizes.
        final int centerX = (tabView.getLeft() + tabView.getRight()) / 2;
        final int centerY = (tabView.getBottom() + tabView.getTop()) / 2;
        return new RectF(centerX - indicatorWidth / 2, centerY - contentHeight / 2, centerX + indicatorWidth / 2, centerY + contentHeight / 2);
    }

    @Override
    public ModelLoader build(final MultiModelLoaderFactory multiModelLoaderFactory) {
        // Ids 22 and 21 give FontModelLoader(0) and FontModelLoader(1); every other id, including
        // those used for the other behaviours, gives FontModelLoader(2).
        switch (this.$r8$classId) {
            default:
                return new FontModelLoader(2);

            case 22:
                return new FontModelLoader(0);

            case 21:
                return new FontModelLoader(1);
        }
    }

    @Override
    public JsonElement serialize(Object src) {
        // Each call builds a new default Gson, so no adapters or settings from any other Gson
        // instance apply.
        return new Gson().toJsonTree(src);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc) {
        // Passing typeOfSrc lets Gson serialize by the declared type, such as a generic type,
        // rather than by src's runtime class.
        return new Gson().toJsonTree(src, typeOfSrc);
    }

    @Override
    public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
        return new Gson().fromJson(json, typeOfT);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Object construct() {
        // Ids 11 to 18 choose the empty collection returned; any other id gives a LinkedTreeMap.
        switch (this.$r8$classId) {
            default:
                return new LinkedTreeMap(true);

            case 18:
                return new LinkedHashMap();

            case 17:
                return new TreeMap();

            case 16:
                return new ConcurrentHashMap();

            case 15:
                return new ConcurrentSkipListMap();

            case 14:
                return new ArrayList();

            case 13:
                return new ArrayDeque();

            case 12:
                return new LinkedHashSet();

            case 11:
                return new TreeSet();
        }
    }

    /**
     * Both rectangles come from calculateIndicatorWidthForTab, and only the horizontal edges are
     * interpolated, while top and bottom keep the drawable's current bounds. Example: lefts 160
     * and 400 at fraction 0.5 give 280; fraction 0 gives the start tab's edges and 1 the end
     * tab's.
     */
    public void updateIndicatorForOffset(
            TabLayout tabLayout,
            View startTab,
            View endTab,
            float fraction,
            Drawable indicator
    ) {
        final RectF indicatorStartWidth = calculateIndicatorWidthForTab(tabLayout, startTab);
        final RectF indicatorEndWidth = calculateIndicatorWidthForTab(tabLayout, endTab);
        indicator.setBounds(
                AnimationUtils.lerp((int) indicatorStartWidth.left, (int) indicatorEndWidth.left, fraction),
                indicator.getBounds().top,
                AnimationUtils.lerp((int) indicatorStartWidth.right, (int) indicatorEndWidth.right, fraction),
                indicator.getBounds().bottom
        );
    }

    @Override
    public Object zza() {
        // Each call returns a new zza, so the holders it makes share no flag state.
        return new zza();
    }
}
