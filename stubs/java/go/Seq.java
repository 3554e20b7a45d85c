// Stand-in for the gomobile runtime class go.Seq, the Java half of a Go binding that loads the
// native Go library (libgojni). That library can't be had: nothing is loaded here, and under
// Robolectric the Go side of tormedex.Tormedex is a shadow (standin.host). Plain stand-in: it lets
// the project's code run and carries no traffic.
package go;

public class Seq {

    // Calling it runs this class's static setup; there is none without a native library.
    public static void touch() {
    }

    // There is no Go heap, so there is no Go-side reference count to raise or tie to the proxy.
    public static void incGoRef(int refnum, Proxy proxy) {
    }

    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    public interface Proxy {
        int incRefnum();
    }
}
