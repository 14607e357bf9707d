package com.dorlavo.zxyhzd;

import org.junit.After;

/** What every test of the app does after its last step. */
public abstract class AppTest {
    /**
     * Waits until the app has handled the answer of every request the test sent. An answer that
     * came later would lay out this test's screens during the next test's setup, before that
     * test's application exists.
     */
    @After
    public void answersHandled() {
        App.waitFor(App::answered);
    }
}
