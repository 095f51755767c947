/*
 * Callbacks receiving frame positions with timestamps, dimensions and completion.
 */
package codecs;

public interface OutputListener {

    void onFrame(int trackId, int offset, int len, float dts);

    void onSize(int width, int height);

    void onFinish();
}
