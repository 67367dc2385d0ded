#!/usr/bin/env bash
# The build's resource step (run by Maven at generate-sources):
# unpacks the AARs that target/aars holds, puts their classes into target/classes,
# jetifies the support-library-era ones, runs aapt over the app's and the AARs' resources
# (R sources to target/generated-sources/r, resource table to target/resources.ap_)
# and makes ButterKnife's R2 classes from the generated R.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar-unpacked
JETIFY="arouter-api"
JETIFIER_CP=$(ls $T/jetifier/*.jar | tr '\n' ':')

res_args=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    src=$aar
    # support-library-era AARs (never the androidx ones)
    case " $JETIFY " in *" ${name%-*} "*)
      java -cp "$JETIFIER_CP" tools/Jetify.java "$aar" "$dir/jetified.aar" 2>/dev/null
      src=$dir/jetified.aar;;
    esac
    (cd "$dir" && unzip -qqo "$(realpath -m --relative-to="$dir" "$src")" -x 'jni/*' 2>/dev/null || true)
    # aapt of Android 10 rejects attr declarations of android: attributes that carry a format,
    # and <id> tags (it takes <item type="id">)
    if [ -d "$dir/res/values" ]; then
      sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"/>#<attr name="\1"/>#g; s#<attr name="(android:[^"]+)" format="[^"]*"/>#<attr name="\1"/>#g; s#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' "$dir"/res/values*/*.xml
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd $T/classes && unzip -qqo "../../$jar" -x 'META-INF/*' 2>/dev/null || true)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# R packages the app's code imports (com.melnovan.sensors keeps the R of the first commit)
packages+=(com.melnovan.coreui com.melnovan.update com.zenvelix.account com.zenvelix.common
           com.zenvelix.customer com.zenvelix.pos com.zenvelix.product com.zenvelix.android.watermarker
           com.zenvelix.android.widget.vcodepad)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_

for p in com/zenvelix/account com/zenvelix/common com/zenvelix/customer com/zenvelix/product com/zenvelix/pos; do
  sed 's/public final class R {/public final class R2 {/' $T/generated-sources/r/$p/R.java > $T/generated-sources/r/$p/R2.java
done
