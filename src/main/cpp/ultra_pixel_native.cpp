// The app's own JNI library, ultra-pixel-native: the native side of com.ralmerel.common.ImageUtilsNative.
#include <jni.h>
#include <opencv2/core.hpp>
#include <opencv2/imgcodecs.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/photo.hpp>

#include <fstream>
#include <string>
#include <vector>

namespace {

// Image format codes that ImageUtilsNative passes: 1 = JPEG, 2 = PNG, 0 = chosen by the file name.
const int FORMAT_JPEG = 1;
const int FORMAT_PNG = 2;

std::string toString(JNIEnv *env, jstring text) {
    const char *chars = env->GetStringUTFChars(text, nullptr);
    std::string result(chars);
    env->ReleaseStringUTFChars(text, chars);
    return result;
}

void throwJava(JNIEnv *env, const char *message) {
    env->ThrowNew(env->FindClass("java/lang/RuntimeException"), message);
}

// Turns the picture clockwise by 90, 180 or 270 degrees; other angles leave it as it is.
void rotateClockwise(cv::Mat &image, int angle) {
    switch (((angle % 360) + 360) % 360) {
        case 90: cv::rotate(image, image, cv::ROTATE_90_CLOCKWISE); break;
        case 180: cv::rotate(image, image, cv::ROTATE_180); break;
        case 270: cv::rotate(image, image, cv::ROTATE_90_COUNTERCLOCKWISE); break;
        default: break;
    }
}

// The app's name in the bottom right corner, white with a dark outline, sized to the picture.
void drawWatermark(cv::Mat &image) {
    const std::string text = "Ultra Pixel";
    const int font = cv::FONT_HERSHEY_SIMPLEX;
    double scale = std::max(0.4, std::min(image.cols, image.rows) / 600.0);
    int thickness = std::max(1, (int) (scale * 2));
    int baseline = 0;
    cv::Size size = cv::getTextSize(text, font, scale, thickness + 2, &baseline);
    int margin = std::max(4, image.cols / 50);
    cv::Point origin(image.cols - size.width - margin, image.rows - baseline - margin);
    cv::putText(image, text, origin, font, scale, cv::Scalar(0, 0, 0, 255), thickness + 2, cv::LINE_AA);
    cv::putText(image, text, origin, font, scale, cv::Scalar(255, 255, 255, 255), thickness, cv::LINE_AA);
}

// Encodes a BGR(A) picture as JPEG (at the quality) or PNG and writes it to the path.
void writeImage(const cv::Mat &image, const std::string &path, int quality, int format) {
    std::string extension = format == FORMAT_JPEG ? ".jpg" : format == FORMAT_PNG ? ".png" : "";
    if (extension.empty() && path.rfind('.') != std::string::npos) {
        extension = path.substr(path.rfind('.'));
    }
    cv::Mat output = image;
    if (image.channels() == 4 && extension != ".png") {
        cv::cvtColor(image, output, cv::COLOR_BGRA2BGR);
    }
    std::vector<uchar> bytes;
    cv::imencode(extension, output, bytes, {cv::IMWRITE_JPEG_QUALITY, quality});
    std::ofstream file(path, std::ios::binary);
    file.write(reinterpret_cast<const char *>(bytes.data()), (std::streamsize) bytes.size());
    if (!file) {
        throw cv::Exception(cv::Error::StsError, "cannot write " + path, __func__, __FILE__, __LINE__);
    }
}

cv::Mat readImage(const std::string &path, int flags) {
    cv::Mat image = cv::imread(path, flags);
    if (image.empty()) {
        throw cv::Exception(cv::Error::StsError, "cannot read " + path, __func__, __FILE__, __LINE__);
    }
    return image;
}

}  // namespace

extern "C" {

// mat is RGB (decoded bytes) or RGBA (a bitmap): turned by rotation, watermarked on request, written to outputPath.
JNIEXPORT jstring JNICALL Java_com_ralmerel_common_ImageUtilsNative_addWatermarkNative(
        JNIEnv *env, jclass, jlong mat, jint quality, jint rotation, jboolean watermark, jstring outputPath, jint format) {
    try {
        cv::Mat image = ((cv::Mat *) mat)->clone();
        rotateClockwise(image, rotation);
        if (watermark) {
            drawWatermark(image);
        }
        cv::cvtColor(image, image, image.channels() == 4 ? cv::COLOR_RGBA2BGRA : cv::COLOR_RGB2BGR);
        writeImage(image, toString(env, outputPath), quality, format);
    } catch (const cv::Exception &e) {
        throwJava(env, e.what());
    }
    return outputPath;
}

JNIEXPORT jstring JNICALL Java_com_ralmerel_common_ImageUtilsNative_addWatermarkToUriNative(
        JNIEnv *env, jclass, jstring inputPath, jboolean watermark, jint quality, jstring outputPath, jint format) {
    try {
        cv::Mat image = readImage(toString(env, inputPath), cv::IMREAD_COLOR);
        if (watermark) {
            drawWatermark(image);
        }
        writeImage(image, toString(env, outputPath), quality, format);
    } catch (const cv::Exception &e) {
        throwJava(env, e.what());
    }
    return outputPath;
}

// Feathers a mask: a Gaussian blur whose kernel spans radius pixels on each side.
JNIEXPORT void JNICALL Java_com_ralmerel_common_ImageUtilsNative_blurImage(
        JNIEnv *env, jclass, jlong src, jlong dst, jint radius) {
    try {
        int size = 2 * std::max(0, (int) radius) + 1;
        cv::GaussianBlur(*(cv::Mat *) src, *(cv::Mat *) dst, cv::Size(size, size), 0);
    } catch (const cv::Exception &e) {
        throwJava(env, e.what());
    }
}

// back = front where the mask is white, back where it is black, blended in between; the mask and front are
// scaled to back's size.
JNIEXPORT void JNICALL Java_com_ralmerel_common_ImageUtilsNative_mergeImagesWithMask(
        JNIEnv *env, jclass, jlong frontMat, jlong maskMat, jlong backMat) {
    try {
        cv::Mat &back = *(cv::Mat *) backMat;
        cv::Mat front, mask, weight, blended;
        cv::resize(*(cv::Mat *) frontMat, front, back.size());
        cv::resize(*(cv::Mat *) maskMat, mask, back.size());
        if (mask.channels() > 1) {
            cv::extractChannel(mask, mask, 0);
        }
        std::vector<cv::Mat> weights(back.channels(), mask);
        cv::merge(weights, weight);
        weight.convertTo(weight, CV_32F, 1.0 / 255);
        front.convertTo(front, CV_32F);
        back.convertTo(blended, CV_32F);
        blended = front.mul(weight) + blended.mul(cv::Scalar::all(1.0) - weight);
        blended.convertTo(back, back.type());
    } catch (const cv::Exception &e) {
        throwJava(env, e.what());
    }
}

// Writes the picture at inputPath turned clockwise by angle to outputPath and fills the result's width and height.
JNIEXPORT void JNICALL Java_com_ralmerel_common_ImageUtilsNative_rotate(
        JNIEnv *env, jclass, jstring inputPath, jstring outputPath, jint angle, jobject rotatedImage) {
    try {
        cv::Mat image = readImage(toString(env, inputPath), cv::IMREAD_COLOR | cv::IMREAD_IGNORE_ORIENTATION);
        rotateClockwise(image, angle);
        writeImage(image, toString(env, outputPath), 95, 0);
        jclass type = env->GetObjectClass(rotatedImage);
        env->SetIntField(rotatedImage, env->GetFieldID(type, "width", "I"), image.cols);
        env->SetIntField(rotatedImage, env->GetFieldID(type, "height", "I"), image.rows);
    } catch (const cv::Exception &e) {
        throwJava(env, e.what());
    }
}

// Fuses the exposure bracket into one picture (Mertens exposure fusion: no exposure times are needed).
JNIEXPORT void JNICALL Java_com_ralmerel_common_ImageUtilsNative_toHDR(
        JNIEnv *env, jclass, jobjectArray paths, jstring outputPath) {
    try {
        std::vector<cv::Mat> images;
        for (jsize i = 0; i < env->GetArrayLength(paths); i++) {
            cv::Mat image = readImage(toString(env, (jstring) env->GetObjectArrayElement(paths, i)), cv::IMREAD_COLOR);
            if (!images.empty() && image.size() != images[0].size()) {
                cv::resize(image, image, images[0].size());
            }
            images.push_back(image);
        }
        if (images.empty()) {
            throw cv::Exception(cv::Error::StsBadArg, "no pictures to fuse", __func__, __FILE__, __LINE__);
        }
        cv::Mat fused;
        cv::createMergeMertens()->process(images, fused);
        fused.convertTo(fused, CV_8UC3, 255);
        writeImage(fused, toString(env, outputPath), 95, 0);
    } catch (const cv::Exception &e) {
        throwJava(env, e.what());
    }
}

}  // extern "C"
