// Replacement for ActiveAndroid's Application base class: the app initialises the database itself.
package com.activeandroid.app;

/**
 * Unlike ActiveAndroid's Application, onCreate here does not initialise the database.
 */
public class Application extends android.app.Application {
}
