/*
 * Declares an empty final class that has no members.
 */
package com.chat.common.helper;

public final class CommonHelpers {
}
