/*
 * Maps each constant of the model Task enum to a small case number through two arrays indexed by
 * ordinal, both sized to the enum's value count. A switch reads table[task.ordinal()] to pick its
 * case. Integrity detection maps to 1 and app event prediction to 2. Every other ordinal keeps
 * Java's default of 0. Both arrays hold the same mapping.
 */
package unnamed;

// Ordinal lookup tables used by switches over the model task enum.
@kotlin.Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 5, 1})
public final class ModelTypeSwitchMap {
    public static final int[] $SwitchMap$com$facebook$appevents$ml$b$a = new int[com.facebook.appevents.ml.ModelManager.Task.values().length];
    public static final int[] $SwitchMap$com$facebook$appevents$ml$b$a$;

    static {
        com.facebook.appevents.ml.ModelManager.Task integrityTask = com.facebook.appevents.ml.ModelManager.Task.MTML_INTEGRITY_DETECT;
        $SwitchMap$com$facebook$appevents$ml$b$a[integrityTask.ordinal()] = 1;
        com.facebook.appevents.ml.ModelManager.Task predictionTask = com.facebook.appevents.ml.ModelManager.Task.MTML_APP_EVENT_PREDICTION;
        $SwitchMap$com$facebook$appevents$ml$b$a[predictionTask.ordinal()] = 2;
        $SwitchMap$com$facebook$appevents$ml$b$a$ = new int[com.facebook.appevents.ml.ModelManager.Task.values().length];
        $SwitchMap$com$facebook$appevents$ml$b$a$[integrityTask.ordinal()] = 1;
        $SwitchMap$com$facebook$appevents$ml$b$a$[predictionTask.ordinal()] = 2;
    }
}
