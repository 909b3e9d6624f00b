// Stand-in for Blaze3D's DepthTestFunction.
package com.mojang.blaze3d.platform;

public enum DepthTestFunction { LEQUAL_DEPTH_TEST }
