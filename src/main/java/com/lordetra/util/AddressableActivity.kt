/*
 * Contract for anything that can be launched by its fully qualified class name.
 */
package com.lordetra.util

interface AddressableActivity {
    val className: String
}
