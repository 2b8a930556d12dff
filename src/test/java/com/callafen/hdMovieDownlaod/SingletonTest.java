/*
 * Checks that both singleton classes hand out one shared instance and that a second construction
 * forced through reflection fails.
 */
package com.callafen.hdMovieDownlaod;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class SingletonTest {

    @Test
    public void eachSingletonIsSharedAndRefusesASecondConstruction() throws Exception {
        assertSame(SingletonClass.getSingletonObject(), SingletonClass.getSingletonObject());
        assertSame(SingletonDemoClass.getSingletonDemoClass(), SingletonDemoClass.getSingletonDemoClass());
        // The getters above have already built each instance, so the reflective call below is
        // always a second construction.
        for (Class<?> singleton : new Class<?>[]{SingletonClass.class, SingletonDemoClass.class}) {
            Constructor<?> constructor = singleton.getDeclaredConstructor();
            constructor.setAccessible(true);
            try {
                constructor.newInstance();
                fail(singleton.getSimpleName() + " was constructed twice");
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever the constructor throws in InvocationTargetException;
                // its cause must be a RuntimeException, and a constructor that succeeds reaches
                // fail instead.
                assertTrue(e.getCause() instanceof RuntimeException);
            }
        }
    }
}
