package com.app.core.response;

/**
 * The app info: its name and short name.
 */
public final class NamedItem {
    public final String name;
    public final String shortName;

    /**
     * HttpRequest sends shortName as the "app" field of every request.
     */
    public NamedItem(String name, String shortName) {
        this.name = name;
        this.shortName = shortName;
    }
}
