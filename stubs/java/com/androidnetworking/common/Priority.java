// Stand-in for Fast Android Networking's Priority.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
