/*
 * Supplies build-time settings read from an AppData message built from an input stream. Each
 * getter forwards to one accessor of that message.
 */
package unnamed;

import com.heapanalytics.android.buildtime.BuildtimeDataProtos;

import java.io.IOException;
import java.io.InputStream;

public class BuildtimeDataReader extends BuildtimeData {

    private final BuildtimeDataProtos.AppData appData;

    public BuildtimeDataReader(InputStream inputStream) throws IOException {
        this.appData = BuildtimeDataProtos.AppData.e7(inputStream);
    }

    /**
     * Returns null when n0() is false, otherwise the string value of a5().
     */
    @Override
    public String getOverrideEnvId() {
        if (this.appData.n0()) {
            return this.appData.a5().getValue();
        }
        return null;
    }

    @Override
    public String getEnvId() {
        return this.appData.l5();
    }

    @Override
    public boolean isDebug() {
        return this.appData.D4();
    }

    @Override
    public String getBuildId() {
        return this.appData.W();
    }

    @Override
    public boolean isCaptureEnabled() {
        return this.appData.W0();
    }

    @Override
    public boolean isTextCaptureEnabled() {
        return this.appData.N1();
    }

    /**
     * Maps the message to three states: UNSET when h3() is false, otherwise TRUE or FALSE taken
     * from the boolean wrapped by e2().
     */
    @Override
    public TriState getAdvertiserIdCapture() {
        if (this.appData.h3()) {
            return this.appData.e2().getValue() ? TriState.TRUE : TriState.FALSE;
        }
        return TriState.UNSET;
    }

    @Override
    public boolean isInstrumented() {
        return this.appData.T3();
    }
}
