/*
 * Holds one lazily built SingletonDemoClass. getSingletonDemoClass creates it on first use and
 * afterwards returns the same object. Creation is guarded by a synchronized method, a second check
 * under the class lock, and a volatile field.
 */
package com.callafen.hdMovieDownlaod;

import java.io.Serializable;

public class SingletonDemoClass implements Serializable {

    private static volatile SingletonDemoClass singletonDemoClass;

    private SingletonDemoClass(){
        // Refuses a second construction, such as through reflection, by throwing once the field is
        // set.
        if (singletonDemoClass!=null){
            throw  new RuntimeException("Can not create Other instant of this");
        }
    }

    public static synchronized SingletonDemoClass getSingletonDemoClass(){
        if (singletonDemoClass==null){
            synchronized (SingletonDemoClass.class){
                if (singletonDemoClass==null){
                    singletonDemoClass=new SingletonDemoClass();
                }
            }
        }
        return singletonDemoClass;
    }
}
