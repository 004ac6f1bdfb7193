// Stand-in for Tencent VAP's IAnimListener, under the minified name that AnimPlayView uses.
package n2;

public interface a_2 {

    /** Config read; false stops the play. */
    boolean e(l2.a_2 config);

    /** Frame shown. */
    void f(int frameIndex, l2.a_2 config);

    /** Started. */
    void d();

    /** Completed. */
    void a();

    /** Destroyed (stopped). */
    void b();

    /** Failed. */
    void c(int errorType, String errorMsg);
}
