// Stand-in for the storage SDK's database marker: a class annotated with it may be stored whole
// by the SDK's object database. Read at run time by reflection.
package com.alvabex.storage.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBData {
}
