/*
 * Interface with one method that takes a c_2 and one that returns a String.
 */
package m6;

public interface d_2 {

    void d(c_2 program);

    String k();
}
