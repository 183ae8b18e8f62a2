/*
 * Plays Unity's part from a script: each line is matched against ChlUC's public methods by name
 * and parameter count. The arguments are converted, the line is echoed as "Unity -> …", and the
 * method is invoked statically. The main looper is then drained, so callbacks print before the
 * next line runs.
 */
package com.miviro.chl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays Unity's part. Each line of the file named by the system property "calls" is one
 * Unity call, ChlUC's method name and its arguments, separated by spaces.
 * Run with: mvn -B test -Dtest=UnityHost -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void play() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // If the "calls" property is unset, Paths.get receives null and throws
        // NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Runs of spaces split like one space. A blank line gives a single empty word, which
            // matches no method, so the line is skipped.
            String[] words = line.trim().split(" +");
            for (Method method : ChlUC.class.getMethods()) {
                // Every overload with the same name and arity is invoked, once each.
                if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                    Object[] args = new Object[words.length - 1];
                    for (int i = 0; i < args.length; i++) {
                        boolean isInt = method.getParameterTypes()[i] == int.class;
                        // Only int and String parameters are handled. A non-numeric word for an
                        // int parameter throws NumberFormatException.
                        args[i] = isInt ? Integer.valueOf(words[i + 1]) : words[i + 1];
                    }
                    System.out.println("Unity -> " + line);
                    method.invoke(null, args);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }
}
