// Stand-in for the PlayHaven SDK's PHContent: the content a placement would show (never any here).
package com.playhaven.src.publishersdk.content;

public class PHContent {
}
