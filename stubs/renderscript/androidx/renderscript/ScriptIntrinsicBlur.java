// Stand-in for androidx.renderscript, which no registry serves: blurs its input into the output
// with a box blur run across and then down, in plain Java.
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private Allocation input;
    private int radius = 5;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = Math.max(1, Math.min(25, Math.round(radius)));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int width = input.type.width;
        int height = input.type.height;
        int[] across = new int[input.pixels.length];
        blur(input.pixels, across, width, height, 1, width);
        blur(across, output.pixels, height, width, width, 1);
    }

    // Averages each pixel with its neighbours within radius along one direction: count lines of
    // length pixels, neighbours step apart, lines lineStep apart.
    private void blur(int[] in, int[] out, int length, int count, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
