// Stand-in for the VanGogh SDK's text-function interface: turns the arguments of a template function into text.
package com.ss.android.vangogh.function;

public interface IFunction {
    String invoke(String... args);
}
