#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: its classes (and the jars it bundles) into $1/classes, its resources into
# $1/aar/NAME/res, and its package name into $1/aar/packages.txt (aapt makes an R class for each).
# aarres.py puts each res folder into the form that Debian's aapt reads.
set -euo pipefail
target=$1
stamp="$target/aar/aars.txt"
if [ -f "$stamp" ] && [ "$(ls "$target/aars")" = "$(cat "$stamp")" ] \
    && [ -z "$(find "$(dirname "$0")"/*.sh "$(dirname "$0")"/*.py -newer "$stamp")" ]; then
    exit 0
fi
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
: > "$target/aar/packages.txt"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$target/aar/packages.txt"
    if [ -d "$dir/res" ]; then
        python3 "$(dirname "$0")/aarres.py" "$dir/res"
    fi
done
ls "$target/aars" > "$stamp"
