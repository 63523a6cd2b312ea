/*
 * Holds the settings for a prompt shown through an AndroidX fragment host, and checks when it is
 * built that the host arguments agree with what ClassAvailability reports. The full constructor
 * first hands the configuration to BaseHandler, then validates the FragmentManager and
 * FragmentActivity pair unless ArgumentChecks is disabled, and only then stores the context, host,
 * cancellation signal and executor in final fields. The two-argument constructor supplies a fixed
 * configuration, a new CancellationSignal and a private one-thread executor from
 * newPromptExecutor. Confirmation, subtitle and description stay mutable through setters that
 * return the same object, so calls can be chained. The getters return the stored references
 * directly.
 */
package app.network;

import android.content.Context;
import android.os.CancellationSignal;

import checks.ArgumentChecks;

import com.ixlevan.ClassAvailability;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Prompt settings backed by a fragment host: a FragmentManager or FragmentActivity, a context, a cancellation
 * signal and an executor. The host and runtime objects are fixed at construction. Confirmation,
 * subtitle and description can be changed afterwards through chained setters.
 */
public class FragmentPrompt extends BaseHandler implements Handler2 {
    /**
     * Starts as true, so a prompt asks for confirmation unless setConfirmationRequired(false) is
     * called; it is the only boolean setting here and has no separate "was set" flag.
     */
    private boolean confirmationRequired = true;
    /**
     * Final and assigned once, after validation; the constructor does not inspect it, so whatever
     * reference the caller passes, including null, is stored as given.
     */
    private final Context context;
    /**
     * Starts as the interned empty literal rather than null, so getDescription returns a non-null
     * value until setDescription stores something else, and setDescription(null) does replace it
     * with null.
     */
    private CharSequence description = "".intern();
    /**
     * Final and possibly null; whether null is accepted depends on the constructor rule that ties
     * the presence of a host to ClassAvailability.isAvailable().
     */
    private final androidx.fragment.app.FragmentActivity fragmentActivity;
    /**
     * Final and possibly null, under the same constructor rule as fragmentActivity; the
     * two-argument constructor always leaves it null.
     */
    private final androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Same default as description: the interned empty literal, non-null until setSubtitle stores
     * another value.
     */
    private CharSequence subtitle = "".intern();
    private CharSequence title;
    /**
     * Final reference handed out unchanged by getCancellationSignal, so this object and every
     * caller that fetched it share one signal instance.
     */
    private final CancellationSignal cancellationSignal;
    /**
     * Final reference; for prompts built with the two-argument constructor it is the pool returned
     * by newPromptExecutor, typed only as Executor here.
     */
    private final Executor executor;
    private CharSequence negativeButtonText;

    /**
     * <p>
     * Constructor that takes {@link ConfigInfo} config, {@link Context} context,
     * {@link androidx.fragment.app.FragmentManager} fragmentManager, {@link androidx.fragment.app.FragmentActivity}
     * fragmentActivity, {@link CancellationSignal} cancellationSignal and {@link Executor} executor.
     * Unless argument checks are disabled, throws an {@link IllegalStateException} when
     * fragmentManager and fragmentActivity are both null while {@link ClassAvailability#isAvailable()}
     * is true, or when one of them is set while it is false.
     * </p>
     *
     * @param configInfo         the prompt configuration.
     * @param context            the context.
     * @param fragmentManager    the {@link androidx.fragment.app.FragmentManager} instance, may be null.
     * @param fragmentActivity   the {@link androidx.fragment.app.FragmentActivity} instance, may be null.
     * @param cancellationSignal the {@link CancellationSignal} of the prompt.
     * @param executor           the executor of the prompt.
     */
    public FragmentPrompt(ConfigInfo configInfo, Context context, androidx.fragment.app.FragmentManager fragmentManager,
                          androidx.fragment.app.FragmentActivity fragmentActivity, CancellationSignal cancellationSignal,
                          Executor executor) {
        // Java requires the super call to come first, so BaseHandler receives configInfo before
        // any argument check; if a check below throws, the constructor ends without storing any of
        // the remaining arguments.
        super(configInfo);
        // When argument checks are disabled the whole block is skipped and every host combination,
        // including both host arguments null, is accepted and stored as given.
        if (!ArgumentChecks.isDisabled()) {
            // With checks on, construction succeeds only when "a host was given" matches
            // isAvailable(). Example: manager null and activity null with isAvailable() true
            // reaches the throw below; activity non-null with isAvailable() false takes the
            // else-if branch and throws; both null with isAvailable() false passes both tests and
            // falls through to the assignments.
            if (fragmentManager == null && fragmentActivity == null) {
                // Called separately in this branch and in the else-if branch, so each construction
                // path consults ClassAvailability exactly once.
                if (ClassAvailability.isAvailable()) {
                    // the message text is assembled at runtime
                    char[] messageChars = new char[133];
                    // Fills a 133-entry char array: this first entry comes from two constants, and
                    // every later statement XORs an entry already assigned with a constant, so the
                    // statements depend on their order; moving one above the line that sets its
                    // source would read the array's default zero char instead.
                    messageChars[132] = (char) (0x3e1a ^ 0x3e34);
                    messageChars[36] = (char) (messageChars[132] ^ 0xe);
                    messageChars[110] = (char) (messageChars[36] ^ 0x49);
                    messageChars[59] = (char) (messageChars[132] ^ 0x5d);
                    messageChars[4] = (char) (messageChars[132] ^ 0x41);
                    messageChars[26] = (char) (messageChars[132] ^ 0x42);
                    messageChars[46] = (char) (messageChars[26] ^ 4);
                    messageChars[105] = (char) (messageChars[26] ^ 0x2d);
                    messageChars[54] = (char) (messageChars[4] ^ 0xa);
                    messageChars[82] = (char) (messageChars[110] ^ 1);
                    messageChars[131] = (char) (messageChars[82] ^ 0xc);
                    messageChars[56] = (char) (messageChars[59] ^ 0x10);
                    messageChars[34] = (char) (messageChars[132] ^ 0x47);
                    messageChars[71] = (char) (messageChars[46] ^ 0x1c);
                    messageChars[84] = (char) (messageChars[4] ^ 0x4f);
                    messageChars[94] = (char) (messageChars[26] ^ 3);
                    messageChars[47] = (char) (messageChars[110] ^ 6);
                    messageChars[58] = (char) (messageChars[132] ^ 0x40);
                    messageChars[101] = (char) (messageChars[132] ^ 0x43);
                    messageChars[62] = (char) (messageChars[84] ^ 0x55);
                    // An XOR with 0 leaves the value unchanged, so this entry becomes a copy of
                    // entry 47; the same holds for the other lines here that XOR with 0.
                    messageChars[21] = (char) (messageChars[47] ^ 0);
                    messageChars[18] = (char) (messageChars[132] ^ 0xe);
                    messageChars[114] = (char) (messageChars[47] ^ 0x1f);
                    messageChars[51] = (char) (messageChars[26] ^ 0x4c);
                    messageChars[11] = (char) (messageChars[62] ^ 0x1a);
                    messageChars[116] = (char) (messageChars[4] ^ 0x1d);
                    messageChars[32] = (char) (messageChars[54] ^ 0x1c);
                    messageChars[12] = (char) (messageChars[59] ^ 0x1e);
                    messageChars[113] = (char) (messageChars[36] ^ 0);
                    messageChars[22] = (char) (messageChars[32] ^ 0x14);
                    messageChars[77] = (char) (messageChars[101] ^ 5);
                    messageChars[86] = (char) (messageChars[51] ^ 0x43);
                    messageChars[44] = (char) (messageChars[26] ^ 0x4c);
                    messageChars[14] = (char) (messageChars[132] ^ 0x5a);
                    messageChars[9] = (char) (messageChars[58] ^ 0x2c);
                    messageChars[24] = (char) (messageChars[110] ^ 0x1d);
                    messageChars[130] = (char) (messageChars[59] ^ 0x12);
                    messageChars[98] = (char) (messageChars[9] ^ 0x30);
                    messageChars[118] = (char) (messageChars[101] ^ 0);
                    messageChars[107] = (char) (messageChars[36] ^ 0x54);
                    messageChars[35] = (char) (messageChars[11] ^ 0x1c);
                    messageChars[15] = (char) (messageChars[44] ^ 0x52);
                    messageChars[81] = (char) (messageChars[35] ^ 7);
                    messageChars[106] = (char) (messageChars[46] ^ 0xb);
                    messageChars[40] = (char) (messageChars[81] ^ 0x10);
                    messageChars[102] = (char) (messageChars[71] ^ 0x11);
                    messageChars[128] = (char) (messageChars[36] ^ 0x54);
                    messageChars[1] = (char) (messageChars[106] ^ 0xd);
                    messageChars[112] = (char) (messageChars[105] ^ 0x38);
                    messageChars[19] = (char) (messageChars[98] ^ 0x22);
                    messageChars[79] = (char) (messageChars[36] ^ 0x52);
                    messageChars[16] = (char) (messageChars[62] ^ 0x1c);
                    messageChars[108] = (char) (messageChars[77] ^ 1);
                    messageChars[69] = (char) (messageChars[98] ^ 5);
                    messageChars[42] = (char) (messageChars[22] ^ 9);
                    messageChars[97] = (char) (messageChars[21] ^ 0x29);
                    messageChars[33] = (char) (messageChars[11] ^ 0x4f);
                    messageChars[93] = (char) (messageChars[12] ^ 0x4d);
                    messageChars[120] = (char) (messageChars[19] ^ 0x24);
                    messageChars[67] = (char) (messageChars[9] ^ 0x31);
                    messageChars[20] = (char) (messageChars[35] ^ 1);
                    messageChars[111] = (char) (messageChars[131] ^ 0x10);
                    messageChars[61] = (char) (messageChars[101] ^ 0x1f);
                    messageChars[66] = (char) (messageChars[61] ^ 0);
                    messageChars[41] = (char) (messageChars[51] ^ 0x45);
                    messageChars[27] = (char) (messageChars[20] ^ 0x1b);
                    messageChars[65] = (char) (messageChars[81] ^ 0x1b);
                    messageChars[75] = (char) (messageChars[4] ^ 6);
                    messageChars[39] = (char) (messageChars[128] ^ 0x15);
                    messageChars[121] = (char) (messageChars[42] ^ 1);
                    messageChars[28] = (char) (messageChars[56] ^ 1);
                    messageChars[68] = (char) (messageChars[40] ^ 0x44);
                    messageChars[17] = (char) (messageChars[120] ^ 0x17);
                    messageChars[115] = (char) (messageChars[26] ^ 0xd);
                    messageChars[10] = (char) (messageChars[58] ^ 7);
                    messageChars[96] = (char) (messageChars[102] ^ 0x45);
                    messageChars[103] = (char) (messageChars[22] ^ 3);
                    messageChars[38] = (char) (messageChars[67] ^ 0x1c);
                    messageChars[50] = (char) (messageChars[41] ^ 1);
                    messageChars[78] = (char) (messageChars[67] ^ 0x16);
                    messageChars[64] = (char) (messageChars[111] ^ 0);
                    messageChars[100] = (char) (messageChars[78] ^ 2);
                    messageChars[87] = (char) (messageChars[108] ^ 0x1d);
                    messageChars[99] = (char) (messageChars[98] ^ 0x13);
                    messageChars[13] = (char) (messageChars[81] ^ 0x11);
                    messageChars[124] = (char) (messageChars[114] ^ 0x50);
                    messageChars[3] = (char) (messageChars[38] ^ 0x1d);
                    messageChars[29] = (char) (messageChars[110] ^ 0x1b);
                    messageChars[95] = (char) (messageChars[39] ^ 0x13);
                    messageChars[31] = (char) (messageChars[84] ^ 0x52);
                    messageChars[126] = (char) (messageChars[40] ^ 0xa);
                    messageChars[119] = (char) (messageChars[110] ^ 0xc);
                    messageChars[7] = (char) (messageChars[56] ^ 0x3b);
                    messageChars[55] = (char) (messageChars[40] ^ 0x44);
                    messageChars[91] = (char) (messageChars[12] ^ 0x19);
                    messageChars[125] = (char) (messageChars[86] ^ 0xa);
                    messageChars[127] = (char) (messageChars[97] ^ 0x35);
                    messageChars[30] = (char) (messageChars[112] ^ 0x18);
                    messageChars[123] = (char) (messageChars[82] ^ 0x1b);
                    messageChars[104] = (char) (messageChars[105] ^ 0x35);
                    messageChars[80] = (char) (messageChars[40] ^ 0x44);
                    messageChars[73] = (char) (messageChars[118] ^ 0x4d);
                    messageChars[57] = (char) (messageChars[80] ^ 0x4f);
                    messageChars[76] = (char) (messageChars[46] ^ 0x1c);
                    messageChars[72] = (char) (messageChars[14] ^ 0x1c);
                    messageChars[122] = (char) (messageChars[81] ^ 6);
                    messageChars[53] = (char) (messageChars[28] ^ 0x11);
                    messageChars[45] = (char) (messageChars[21] ^ 0x1c);
                    messageChars[48] = (char) (messageChars[131] ^ 0x11);
                    messageChars[92] = (char) (messageChars[72] ^ 0x11);
                    messageChars[88] = (char) (messageChars[126] ^ 7);
                    messageChars[129] = (char) (messageChars[35] ^ 0x16);
                    messageChars[0] = (char) (messageChars[40] ^ 0x25);
                    messageChars[63] = (char) (messageChars[66] ^ 0x11);
                    messageChars[49] = (char) (messageChars[67] ^ 0x1f);
                    messageChars[85] = (char) (messageChars[107] ^ 0x35);
                    messageChars[37] = (char) (messageChars[26] ^ 0);
                    messageChars[74] = (char) (messageChars[107] ^ 0x11);
                    messageChars[2] = (char) (messageChars[72] ^ 0xc);
                    messageChars[109] = (char) (messageChars[28] ^ 0x14);
                    messageChars[60] = (char) (messageChars[34] ^ 0x1d);
                    messageChars[117] = (char) (messageChars[21] ^ 0xe);
                    messageChars[23] = (char) (messageChars[106] ^ 0x13);
                    messageChars[43] = (char) (messageChars[122] ^ 0x5e);
                    messageChars[8] = (char) (messageChars[33] ^ 0);
                    messageChars[70] = (char) (messageChars[105] ^ 0x28);
                    messageChars[90] = (char) (messageChars[76] ^ 0x1d);
                    messageChars[52] = (char) (messageChars[116] ^ 7);
                    messageChars[89] = (char) (messageChars[85] ^ 0x37);
                    messageChars[6] = (char) (messageChars[102] ^ 1);
                    messageChars[25] = (char) (messageChars[28] ^ 0x42);
                    messageChars[83] = (char) (messageChars[114] ^ 0x15);
                    messageChars[5] = (char) (messageChars[39] ^ 8);
                    // Turns the filled array into a String, interns it and throws it as an
                    // IllegalStateException; no field of this object has been assigned at this
                    // point.
                    String message = new String(messageChars).intern();
                    // Reached only when checks are enabled, both host arguments are null and
                    // isAvailable() returns true.
                    throw new IllegalStateException(message);
                }
            } else if (!ClassAvailability.isAvailable()) {
                // the message text is assembled at runtime
                char[] messageChars = new char[96];
                // Builds a separate 96-entry message with the same chained XOR scheme; this branch
                // runs only when at least one host argument is non-null and isAvailable() returns
                // false.
                messageChars[37] = (char) (0x770a ^ 0x7764);
                messageChars[81] = (char) (messageChars[37] ^ 0xf);
                messageChars[92] = (char) (messageChars[81] ^ 4);
                messageChars[17] = (char) (messageChars[92] ^ 6);
                messageChars[90] = (char) (messageChars[17] ^ 0x10);
                // XOR with 0 makes this entry a copy of entry 81, so entry 81 must already be
                // assigned, which the lines above ensure.
                messageChars[79] = (char) (messageChars[81] ^ 0);
                messageChars[7] = (char) (messageChars[17] ^ 0x3b);
                messageChars[91] = (char) (messageChars[17] ^ 0x17);
                messageChars[83] = (char) (messageChars[90] ^ 0x16);
                messageChars[13] = (char) (messageChars[90] ^ 0x16);
                messageChars[22] = (char) (messageChars[7] ^ 0x35);
                messageChars[49] = (char) (messageChars[7] ^ 0x2d);
                messageChars[45] = (char) (messageChars[22] ^ 8);
                messageChars[77] = (char) (messageChars[92] ^ 0x45);
                messageChars[93] = (char) (messageChars[90] ^ 0x12);
                messageChars[50] = (char) (messageChars[17] ^ 0x10);
                messageChars[94] = (char) (messageChars[92] ^ 1);
                messageChars[42] = (char) (messageChars[45] ^ 0xa);
                messageChars[23] = (char) (messageChars[91] ^ 4);
                messageChars[74] = (char) (messageChars[45] ^ 0);
                messageChars[48] = (char) (messageChars[42] ^ 0x4f);
                messageChars[43] = (char) (messageChars[77] ^ 0x41);
                messageChars[63] = (char) (messageChars[45] ^ 0x17);
                messageChars[15] = (char) (messageChars[13] ^ 0x17);
                messageChars[88] = (char) (messageChars[7] ^ 0x31);
                messageChars[95] = (char) (messageChars[74] ^ 0x4b);
                messageChars[84] = (char) (messageChars[49] ^ 1);
                messageChars[36] = (char) (messageChars[13] ^ 0x45);
                messageChars[82] = (char) (messageChars[93] ^ 0xc);
                messageChars[5] = (char) (messageChars[17] ^ 0xa);
                messageChars[2] = (char) (messageChars[91] ^ 0x10);
                messageChars[46] = (char) (messageChars[74] ^ 1);
                messageChars[6] = (char) (messageChars[91] ^ 0x10);
                messageChars[58] = (char) (messageChars[46] ^ 0x16);
                messageChars[32] = (char) (messageChars[88] ^ 0x10);
                messageChars[59] = (char) (messageChars[82] ^ 0x18);
                messageChars[30] = (char) (messageChars[81] ^ 0);
                messageChars[80] = (char) (messageChars[48] ^ 0x52);
                messageChars[66] = (char) (messageChars[2] ^ 0xd);
                messageChars[25] = (char) (messageChars[83] ^ 0x45);
                messageChars[16] = (char) (messageChars[2] ^ 0xd);
                messageChars[56] = (char) (messageChars[84] ^ 7);
                messageChars[0] = (char) (messageChars[79] ^ 0x20);
                messageChars[21] = (char) (messageChars[6] ^ 0xb);
                messageChars[14] = (char) (messageChars[32] ^ 0xd);
                messageChars[47] = (char) (messageChars[82] ^ 0x41);
                messageChars[26] = (char) (messageChars[14] ^ 0x18);
                messageChars[41] = (char) (messageChars[13] ^ 9);
                messageChars[52] = (char) (messageChars[49] ^ 0x55);
                messageChars[24] = (char) (messageChars[74] ^ 0x11);
                messageChars[10] = (char) (messageChars[14] ^ 0x1d);
                messageChars[67] = (char) (messageChars[25] ^ 0x54);
                messageChars[9] = (char) (messageChars[15] ^ 0x30);
                messageChars[18] = (char) (messageChars[84] ^ 0x54);
                messageChars[34] = (char) (messageChars[17] ^ 0xa);
                messageChars[31] = (char) (messageChars[67] ^ 6);
                messageChars[87] = (char) (messageChars[32] ^ 0x59);
                messageChars[4] = (char) (messageChars[16] ^ 6);
                messageChars[61] = (char) (messageChars[58] ^ 6);
                messageChars[89] = (char) (messageChars[17] ^ 0xd);
                messageChars[28] = (char) (messageChars[25] ^ 0x42);
                messageChars[38] = (char) (messageChars[18] ^ 0x4f);
                messageChars[85] = (char) (messageChars[2] ^ 1);
                messageChars[69] = (char) (messageChars[16] ^ 0x49);
                messageChars[11] = (char) (messageChars[93] ^ 0xe);
                messageChars[39] = (char) (messageChars[61] ^ 0);
                messageChars[33] = (char) (messageChars[5] ^ 0x49);
                messageChars[35] = (char) (messageChars[22] ^ 0x1e);
                messageChars[51] = (char) (messageChars[0] ^ 0x24);
                messageChars[60] = (char) (messageChars[80] ^ 0x11);
                messageChars[54] = (char) (messageChars[94] ^ 0xb);
                messageChars[72] = (char) (messageChars[80] ^ 0x1c);
                messageChars[64] = (char) (messageChars[52] ^ 0);
                messageChars[70] = (char) (messageChars[79] ^ 2);
                messageChars[57] = (char) (messageChars[31] ^ 6);
                messageChars[55] = (char) (messageChars[25] ^ 0x4e);
                messageChars[53] = (char) (messageChars[95] ^ 0x4d);
                messageChars[12] = (char) (messageChars[56] ^ 0x1e);
                messageChars[62] = (char) (messageChars[31] ^ 0x1d);
                messageChars[27] = (char) (messageChars[51] ^ 0xc);
                messageChars[1] = (char) (messageChars[70] ^ 0xd);
                messageChars[29] = (char) (messageChars[31] ^ 0);
                messageChars[3] = (char) (messageChars[18] ^ 0x52);
                messageChars[76] = (char) (messageChars[62] ^ 0x1b);
                messageChars[20] = (char) (messageChars[41] ^ 0x1e);
                messageChars[78] = (char) (messageChars[16] ^ 0x19);
                messageChars[19] = (char) (messageChars[16] ^ 0x39);
                messageChars[68] = (char) (messageChars[7] ^ 0x30);
                messageChars[44] = (char) (messageChars[38] ^ 0xb);
                messageChars[71] = (char) (messageChars[4] ^ 0);
                messageChars[65] = (char) (messageChars[51] ^ 0x12);
                messageChars[75] = (char) (messageChars[36] ^ 0x58);
                messageChars[73] = (char) (messageChars[35] ^ 7);
                messageChars[86] = (char) (messageChars[18] ^ 0x52);
                messageChars[40] = (char) (messageChars[38] ^ 0x4f);
                messageChars[8] = (char) (messageChars[71] ^ 0x4f);
                // Same conversion as the other branch: new String from the filled array, interned,
                // then thrown before any field is stored.
                String message = new String(messageChars).intern();
                throw new IllegalStateException(message);
            }
        }
        // The assignments run only when no check threw; all five fields are final, so the host,
        // context, signal and executor cannot change after this constructor returns.
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentActivity = fragmentActivity;
        this.cancellationSignal = cancellationSignal;
        this.executor = executor;
    }

    /**
     * <p>
     * Constructor that takes {@link Context} context and {@link androidx.fragment.app.FragmentActivity}
     * fragmentActivity. Uses {@link ConfigInfo#FRAGMENT_PROMPT}, no
     * {@link androidx.fragment.app.FragmentManager}, a new {@link CancellationSignal} and a
     * single-thread executor.
     * </p>
     *
     * @param context          the context.
     * @param fragmentActivity the {@link androidx.fragment.app.FragmentActivity} instance, may be null.
     */
    public FragmentPrompt(Context context, androidx.fragment.app.FragmentActivity fragmentActivity) {
        // Always passes null for the FragmentManager argument. With checks enabled, this form succeeds when
        // fragmentActivity is non-null and classes are available, or when it is null and they are
        // not. Each call creates its own CancellationSignal and its own single-thread executor, so
        // two prompts built this way never share either.
        this(ConfigInfo.FRAGMENT_PROMPT, context, null, fragmentActivity, new CancellationSignal(),
                newPromptExecutor());
    }

    /**
     * Creates a new pool on each call, so every prompt built with the two-argument constructor
     * gets its own worker rather than a shared one.
     */
    private static Executor newPromptExecutor() {
        // Core and maximum size are both 1 and the LinkedBlockingQueue has no capacity limit, so
        // submitted tasks run one at a time in submission order and are never rejected because the
        // queue is full; since the queue never fills, the pool never grows past one thread.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets the single core thread end after 60 seconds without work; without it the core
        // thread would stay alive for as long as the pool exists, and with it the next submitted
        // task simply starts a new thread.
        pool.allowCoreThreadTimeOut(true);
        // Returned as plain Executor, so callers holding it through getExecutor can submit tasks
        // with execute but cannot reach the ThreadPoolExecutor methods without a cast.
        return pool;
    }

    /**
     * Public getter for {@link #cancellationSignal} instance.
     *
     * @return the value of {@link #cancellationSignal}.
     */
    public CancellationSignal getCancellationSignal() {
        // Returns the same instance passed to or created by the constructor, so cancelling it
        // through this reference is seen by every other holder of that signal.
        return cancellationSignal;
    }

    /**
     * Public getter for {@link #confirmationRequired} instance.
     *
     * @return the value of {@link #confirmationRequired}.
     */
    public boolean isConfirmationRequired() {
        // True unless setConfirmationRequired(false) was called, because the field starts as true.
        return confirmationRequired;
    }

    /**
     * Public getter for {@link #context} instance.
     *
     * @return the value of {@link #context}.
     */
    public Context getContext() {
        // Returns the context stored at construction; it is final, so repeated calls always give
        // the same reference.
        return context;
    }

    /**
     * Public getter for {@link #negativeButtonText} instance.
     *
     * @return the value of {@link #negativeButtonText}.
     */
    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    /**
     * Public getter for {@link #executor} instance.
     *
     * @return the value of {@link #executor}.
     */
    public Executor getExecutor() {
        // Returns the executor stored at construction; with the two-argument constructor this is
        // the one-thread pool, so tasks submitted through it run in submission order.
        return executor;
    }

    /**
     * Public getter for {@link #fragmentManager} instance.
     *
     * @return the value of {@link #fragmentManager}.
     */
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        // May return null; the two-argument constructor always stores null here, and the full
        // constructor accepts null when the other host argument or the check rules allow it.
        return fragmentManager;
    }

    /**
     * Public getter for {@link #fragmentActivity} instance.
     *
     * @return the value of {@link #fragmentActivity}.
     */
    public androidx.fragment.app.FragmentActivity getFragmentActivity() {
        // May return null under the same constructor rules; with checks enabled it is null only
        // when the manager is also given or when isAvailable() was false.
        return fragmentActivity;
    }

    /**
     * Public getter for {@link #subtitle} instance.
     *
     * @return the value of {@link #subtitle}.
     */
    public CharSequence getSubtitle() {
        // Returns the interned empty literal until setSubtitle is called, then whatever was
        // stored, including null.
        return subtitle;
    }

    /**
     * Public getter for {@link #title} instance.
     *
     * @return the value of {@link #title}.
     */
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Public getter for {@link #description} instance.
     *
     * @return the value of {@link #description}.
     */
    public CharSequence getDescription() {
        // Returns the interned empty literal until setDescription is called, then the stored
        // value, including null.
        return description;
    }

    /**
     * <p>
     * Public setter for {@link #confirmationRequired} instance.
     * </p>
     *
     * @param confirmationRequired A {@link boolean} representing
     *                             the confirmation required flag.
     * @return the {@link FragmentPrompt} instance to facilitate method chaining.
     */
    public FragmentPrompt setConfirmationRequired(boolean confirmationRequired) {
        // Stores the flag without any check and returns this same object, so it can be chained
        // with setSubtitle and setDescription.
        this.confirmationRequired = confirmationRequired;
        return this;
    }

    /**
     * <p>Public setter for {@link #subtitle} instance.</p>
     *
     * @param subtitle A {@link CharSequence} representing the subtitle.
     * @return the {@link FragmentPrompt} instance to facilitate method chaining.
     */
    public FragmentPrompt setSubtitle(CharSequence subtitle) {
        // Stores the value as given, including null, and returns this object for chaining; a later
        // call overwrites the earlier value.
        this.subtitle = subtitle;
        return this;
    }

    /**
     * <p>Public setter for {@link #description} instance.</p>
     *
     * @param description A {@link CharSequence} representing
     *                    the prompt description.
     * @return the {@link FragmentPrompt} instance to facilitate method chaining.
     */
    public FragmentPrompt setDescription(CharSequence description) {
        // Stores the value as given, including null, and returns this object for chaining; a later
        // call overwrites the earlier value.
        this.description = description;
        return this;
    }
}
