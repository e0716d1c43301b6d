#!/usr/bin/env bash
# Compiles src/main/AndroidManifest.xml and src/main/res with the Android libraries' resources (unpacked
# by libs/unpack.sh) using Debian's aapt: R.java for com.alrovik and (libr.py) each library package into
# $2/generated-sources/r, the resource APK into $2/resources.ap_, and the test config through which
# Robolectric finds the manifest and that APK.
set -euo pipefail
root=$1
target=$2
aars="$root/libs/target/aar"
# aapt knows no navigation resource type: the graphs compile as xml resources, and R.navigation names them.
rm -rf "$target/res"
cp -r "$root/src/main/res" "$target/res"
if [ -d "$target/res/navigation" ]; then
    mkdir -p "$target/res/xml"
    mv "$target/res/navigation"/*.xml "$target/res/xml/"
    rmdir "$target/res/navigation"
fi
res=(-S "$target/res")
for dir in "$aars"/*/res; do res+=(-S "$dir"); done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --output-text-symbols "$target" -F "$target/resources.ap_"
python3 - "$target/generated-sources/r/com/alrovik/R.java" "$root/src/main/res/navigation" <<'PY'
import os, re, sys
path, graphs = sys.argv[1:3]
text = open(path).read()
names = [f[:-4] for f in sorted(os.listdir(graphs))] if os.path.isdir(graphs) else []
fields = "".join(f"        public static final int {n}=" + re.search(rf"public static final int {n}=(0x[0-9a-f]+);", text).group(1) + ";\n" for n in names)
text = text.rstrip()[:-1] + "    public static final class navigation {\n" + fields + "    }\n}\n"
open(path, "w").write(text)
PY
python3 "$(dirname "$0")/libr.py" "$aars" "$target/R.txt" "$target/generated-sources/r"
# BuildConfig as the Android Gradle plugin makes it for a debug build; the app reads DEBUG.
cat > "$target/generated-sources/r/com/alrovik/BuildConfig.java" <<'JAVA'
package com.alrovik;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
JAVA
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alrovik
PROPS
