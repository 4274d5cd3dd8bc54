/*
 * Extends c_2 with one extra no-argument method, i().
 */
package m6;

public interface e_2 extends c_2 {

    void i();
}
