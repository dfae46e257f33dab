<?xml version="1.0" encoding="ISO-8859-1"?>
<helpset version="2.0">
  <title>Download Help</title>
  <maps>
    <homeID>drive_firmware</homeID>
    <mapref location="symft_sam.jhm"/>
  </maps>
</helpset>
