// Stand-in for GalleryFinal, which no registry serves: picker options. The system picker used
// here offers no editing or cropping, so they are only kept.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    final int mutiSelectMaxSize;
    final boolean enableEdit;
    final boolean enableCrop;
    final boolean enableRotate;
    final boolean enableCamera;
    final boolean forceCrop;
    final boolean cropSquare;
    final int cropWidth;
    final int cropHeight;

    private FunctionConfig(Builder b) {
        mutiSelectMaxSize = b.mutiSelectMaxSize;
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enableCamera = b.enableCamera;
        forceCrop = b.forceCrop;
        cropSquare = b.cropSquare;
        cropWidth = b.cropWidth;
        cropHeight = b.cropHeight;
    }

    public static class Builder {
        private int mutiSelectMaxSize;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean forceCrop;
        private boolean cropSquare;
        private int cropWidth;
        private int cropHeight;

        public Builder setMutiSelectMaxSize(int size) {
            mutiSelectMaxSize = size;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        public Builder setCropWidth(int width) {
            cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            cropHeight = height;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
