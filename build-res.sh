#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries into the class path, compiles the
# resources with Debian's aapt into the app's R, a small R per library package, and the resource apk Robolectric reads.
set -euo pipefail
out=${1:-target}
app=com.dorlavo.zxyhzd
gen=$out/r-src
stamp=$out/res.stamp
if [[ -f $stamp && -z $(find src/main/res src/main/AndroidManifest.xml $out/aars -newer "$stamp" 2>/dev/null | head -1) ]]; then exit 0; fi
rm -rf "$gen"; mkdir -p "$out/classes" "$out/aar" "$gen"
res=(-S src/main/res)
pkgs=(com.yn.addersslib androidx.cardview)
for a in "$out"/aars/*.aar; do
  [[ -f $a ]] || continue
  d=$out/aar/$(basename "$a" .aar)
  dest=$out/classes
  if [[ ! -d $d ]]; then
    mkdir -p "$d" "$dest"; unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [[ -f $j ]] && unzip -qq -o "$j" -d "$dest" -x META-INF/MANIFEST.MF 2>/dev/null || true; done
    if [[ -d $d/res ]]; then   # aapt 10 does not know a few aapt2-only forms
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e 's/<id name=/<item type="id" name=/g;
        s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g; s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
    fi
  fi
  [[ -d $d/res ]] && res+=(-S "$d/res")
  if [[ -s $d/R.txt ]]; then pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)); fi
done
for a in "$out"/test-aars/*.aar; do   # test-only libraries: classes only
  [[ -f $a ]] || continue
  mkdir -p "$out/test-classes"; unzip -p "$a" classes.jar > "$out/test-aar.jar"
  unzip -qq -o "$out/test-aar.jar" -d "$out/test-classes" -x META-INF/MANIFEST.MF 2>/dev/null || true
done
assets=(); [[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" "${res[@]}" -J "$gen" -F "$out/app.ap_"
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
kinds=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [[ $p == "$app" ]] && continue
  f=$gen/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  # Kotlin code reads this one: a full copy, since Kotlin sees no static fields inherited from a superclass
  if [[ $p == com.yn.addersslib ]]; then sed "s/^package $app;/package $p;/" "$r" > "$f"; continue; fi
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app.R.$k {}"; done; echo "}"; } > "$f"
done
# compiled here, not among the sources: Kotlin loses nested library classes in packages that hold a source R
android=$(find ~/.m2/repository/org/robolectric/android-all -name 'android-all-15-*.jar' | head -1)
javac -nowarn -d "$out/classes" -cp "$android" $(find "$gen" -name R.java)
rm -rf "$out/maven-status"   # javac inlines R's ids: new ids mean every class is compiled again
touch "$stamp"
