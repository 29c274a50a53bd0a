package com.telvonix.example;

import com.telvonix.sdk.cocos.TPFCocosSdk;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The example run: makes each call of the calls file (-Dcalls=FILE) as the game's C++ would, and
 * prints what it returns; the native side prints every message it gets.
 * A line is "method args" for TPFCocosSdk, or "Class.method args" for another cocos class; the
 * last argument takes the rest of the line.
 */
public class ExampleGame extends GameTest {
    @Test
    public void run() throws Exception {
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                System.out.println("= " + call(line));
                settle();
            }
        }
    }

    private static Object call(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        Object target = TPFCocosSdk.getInstance();
        String name = words[0];
        int dot = name.indexOf('.');
        if (dot > 0) {
            Class<?> type = findClass(name.substring(0, dot));
            target = type.getMethod("getInstance").invoke(null);
            name = name.substring(dot + 1);
        }
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            String[] args = rest.isEmpty() ? new String[0] : rest.split(" ", types.length);
            if (method.getName().equals(name) && args.length == types.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
                }
                return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, values);
            }
        }
        throw new NoSuchMethodException(line);
    }

    private static Class<?> findClass(String simpleName) throws ClassNotFoundException {
        try {
            return Class.forName("com.telvonix.sdk.cocos.module." + simpleName);
        } catch (ClassNotFoundException e) {
            return Class.forName("com.telvonix.sdk.cocos." + simpleName);
        }
    }
}
