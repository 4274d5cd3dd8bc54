package app.ui2;

import lh.j0_2;

import qh.n_2;

public abstract class DefaultDispatchers {

    public static final mh.d_2 defaultDispatcher;

    static {
        // Reading the field initializes its class first.
        sh.e_2 scheduler = j0_2.a;
        defaultDispatcher = n_2.a;
    }
}
