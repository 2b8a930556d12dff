/*
 * Keeps one lazily created SingletonClass. The first getSingletonObject call builds it, and later
 * calls return that same object. The accessor is synchronized, and it adds an inner double-checked
 * lock on the class with a volatile field.
 */
package com.callafen.hdMovieDownlaod;

import java.io.Serializable;

public class SingletonClass implements Serializable{

    private static volatile SingletonClass singletonObject;

    private SingletonClass()
    {
        // Once the instance exists, any further construction, such as through reflection, throws.
        if (singletonObject!=null){
            throw  new RuntimeException("you can not create another instance of this class");
        }
    }


    public static synchronized SingletonClass getSingletonObject(){
        if (singletonObject==null){
            synchronized (SingletonClass.class){
                if (singletonObject==null){
                    singletonObject=new SingletonClass();
                }
            }
        }
        return singletonObject;
    }
}
