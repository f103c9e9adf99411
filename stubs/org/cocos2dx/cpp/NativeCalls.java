/*
 * Stand-in for the game's C++ side: the shadows in this package take the place of the native
 * methods and record each call here (class, method, arguments), printing it as it comes.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeCalls {

    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void record(String cls, String method, Object... args) {
        StringBuilder call = new StringBuilder(cls).append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
        System.out.println("native <- " + call);
    }

    public static List<String> all() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    public static void clear() {
        calls.clear();
    }
}
