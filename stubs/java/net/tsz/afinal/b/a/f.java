// Stand-in for the afinal library's obfuscated display config (net.tsz.afinal.b.a.f): what
// FinalBitmap hands to its displayer with each bitmap; the stand-in's loader keeps no per-display
// settings in it.
package net.tsz.afinal.b.a;

public class f {
}
