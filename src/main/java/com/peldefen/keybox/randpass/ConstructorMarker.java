package com.peldefen.keybox.randpass;

// Marker parameter type for the RandPassConfig$JModel constructor
public abstract class ConstructorMarker {
}
