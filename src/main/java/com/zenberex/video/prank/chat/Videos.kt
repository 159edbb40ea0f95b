/*
 * Holds one mutable video URL, empty unless given at construction or set later.
 */
package com.zenberex.video.prank.chat

class Videos {
    var url: String = ""


    constructor(url: String) {
        this.url = url
    }

    constructor() {}
}
