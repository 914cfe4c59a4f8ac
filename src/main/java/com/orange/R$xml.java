/*
 * Holds one int constant, provider_paths, in a non-instantiable final class.
 */
package com.orange;

public final class R$xml {
    public static final int provider_paths = 2132017158;

    private R$xml() {
    }
}
