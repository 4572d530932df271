// Stand-in for EasyFloat's ShowPattern (EasyFloat is not served by any registry).
package com.lzf.easyfloat.enums

enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }
