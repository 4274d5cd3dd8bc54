/*
 * Callback contract with a completion hook and a result hook that receives two values.
 */
package app.input;

import app.dispatch2.a_2;

import n2.n_2;

import t2.j;

public interface PointerCallback extends j
{
	void onDone();

	void onResult(a_2 axisValue, n_2 state);
}
