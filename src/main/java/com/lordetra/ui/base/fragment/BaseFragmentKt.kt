/*
 * Declares an empty class with no members or behavior.
 */
package com.lordetra.ui.base.fragment

class BaseFragmentKt
