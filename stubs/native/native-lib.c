/*
 * Stand-in for the fingerprint SDK's native libraries (libfinger-native-lib.so and
 * libsupport-native-lib.so), which are not in the project. IdentySdk loads both when its class
 * is first used; this empty library lets that load succeed. The SDK's native methods are not
 * written: they are only reached behind the licence check, which refuses.
 */
