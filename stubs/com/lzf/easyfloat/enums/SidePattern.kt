// Stand-in for EasyFloat's SidePattern (EasyFloat is not served by any registry); the stand-in
// stores it but does not snap floats to a side.
package com.lzf.easyfloat.enums

enum class SidePattern { DEFAULT, LEFT, RIGHT, TOP, BOTTOM }
